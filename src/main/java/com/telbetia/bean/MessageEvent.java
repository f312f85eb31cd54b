/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.telbetia.bean;

public class MessageEvent {
}
