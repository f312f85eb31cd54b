package com.telbetia.model;

/**
 * Reply of getEvaluate.
 */
public class EvaluateVO {
}
