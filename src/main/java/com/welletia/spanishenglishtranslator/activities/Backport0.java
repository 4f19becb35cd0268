/*
 * Empty final class with no members; it holds no code.
 */
package com.welletia.spanishenglishtranslator.activities;

final class Backport0 {
}
