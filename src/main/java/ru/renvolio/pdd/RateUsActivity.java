/*
 * Declares an empty class with no fields, methods or superclass.
 */
package ru.renvolio.pdd;

public class RateUsActivity {
	
}
