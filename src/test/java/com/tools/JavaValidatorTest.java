/*
 * Checks JavaValidator's package and layout-name rules against accepted and rejected samples.
 */
package com.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaValidatorTest {

    @Test
    public void packageNeedsEverySegmentValidAndADot() {
        assertTrue(JavaValidator.validatePackage("com.example.app2"));
        // One segment starting with a hyphen rejects the whole package.
        assertFalse(JavaValidator.validatePackage("com.-x.app"));
        // An empty segment between two dots is rejected.
        assertFalse(JavaValidator.validatePackage("com..app"));
        // A single segment is rejected because a package needs a dot.
        assertFalse(JavaValidator.validatePackage("example"));
    }

    @Test
    public void layoutNameIsLowercaseLettersAndUnderscores() {
        assertTrue(JavaValidator.validateLayoutName("activity_main"));
        assertFalse(JavaValidator.validateLayoutName(""));
        assertFalse(JavaValidator.validateLayoutName("Main"));
        // The extension is not allowed; only the bare name passes.
        assertFalse(JavaValidator.validateLayoutName("main.xml"));
    }
}
