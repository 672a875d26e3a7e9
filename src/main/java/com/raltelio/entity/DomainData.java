/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.raltelio.entity;

import java.io.Serializable;

public class DomainData implements Serializable {
}
