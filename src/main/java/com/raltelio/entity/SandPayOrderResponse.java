/*
 * Declares no fields, so a parsed instance carries no values.
 */
package com.raltelio.entity;

import java.io.Serializable;

public class SandPayOrderResponse implements Serializable {
}
