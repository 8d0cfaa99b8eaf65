/*
 * Declares two store constants and nothing else: no fields, constructors or methods.
 */
package ru.renvolio.pdd;

public enum Stores {
	GOOGLE,
	YANDEX;
}
