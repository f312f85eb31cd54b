package com.telbetia.model;

/**
 * The "add a photo" cell at the end of a photo grid.
 */
public class AddIMGVO {
}
