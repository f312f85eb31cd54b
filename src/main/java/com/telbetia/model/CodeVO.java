package com.telbetia.model;

/**
 * Reply of sendCode.
 */
public class CodeVO {
}
