/*
 * Adds no members; subclasses inherit PrinterLayout's helpers and abstract print steps.
 */
package com.solreto.printer;

public abstract class ItemLayoutTwo extends PrinterLayout {
}
