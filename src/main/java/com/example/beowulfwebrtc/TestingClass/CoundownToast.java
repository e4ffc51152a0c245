/*
 * Declares an empty class with no fields or methods.
 */
package com.example.beowulfwebrtc.TestingClass;

public class CoundownToast {
}
