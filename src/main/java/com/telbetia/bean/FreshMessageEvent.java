/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.telbetia.bean;

public class FreshMessageEvent {
}
