/*
 * Declares no fields, so a parsed instance carries no values.
 */
package com.raltelio.entity.response;

import java.io.Serializable;

public class LogoffInfoResponse implements Serializable {
}
