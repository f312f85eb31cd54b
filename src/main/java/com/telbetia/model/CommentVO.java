package com.telbetia.model;

/**
 * Reply of addComment.
 */
public class CommentVO {
}
