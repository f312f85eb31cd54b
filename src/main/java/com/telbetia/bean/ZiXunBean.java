/*
 * Declares an empty serializable type with no fields, accessors or behaviour.
 */
package com.telbetia.bean;

import java.io.Serializable;

public class ZiXunBean implements Serializable{

}
