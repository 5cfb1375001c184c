/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.torrano.doctor.bean;

public class GroupingEvent {
}
