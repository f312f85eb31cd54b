/*
 * Package-private enum with three permission states: granted, denied or absent.
 */
package com.telbetia.runtimepermissions;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
