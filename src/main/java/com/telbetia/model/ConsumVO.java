package com.telbetia.model;

/**
 * One row of cashMsg (consumption record).
 */
public class ConsumVO {
}
