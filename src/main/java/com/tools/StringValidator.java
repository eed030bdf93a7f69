/*
 * Checks the first or last character of a string against the ASCII letters a–z and A–Z, with the
 * digits 0–9 added for the "OrNumber" variants. Each method walks the allowed characters and stops
 * at the first match. The string must be non-empty: an empty one makes charAt throw
 * StringIndexOutOfBoundsException, and null throws NullPointerException.
 */
package com.tools;

public class StringValidator {

    /**
     * Only ASCII letters count, so "Émile" gives false while "emile" gives true.
     */
    public static boolean startsWithAlphabet(String t){
        String a = "abcdefghijklmnopqrstuvwxyz";
        String b = a+a.toUpperCase();
        boolean res = false;
        for(char c : b.toCharArray()){
            if(t.charAt(0)==c){
                res = true;
                break;
            }
        }
        return res;
    }


    public static boolean endsWithAlphabet(String t){
        String a = "abcdefghijklmnopqrstuvwxyz";
        String b = a+a.toUpperCase();
        boolean res = false;
        for(char c : b.toCharArray()){
            if(t.charAt(t.length()-1)==c){
                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * The digits make "1app" pass here, while startsWithAlphabet rejects it.
     */
    public static boolean startsWithAlphabetOrNumber(String t){
        String a = "abcdefghijklmnopqrstuvwxyz";
        String b = a+a.toUpperCase()+"0123456789";
        boolean res = false;
        for(char c : b.toCharArray()){
            if(t.charAt(0)==c){
                res = true;
                break;
            }
        }
        return res;
    }

    public static boolean endsWithAlphabetOrNumber(String t){
        String a = "abcdefghijklmnopqrstuvwxyz";
        String b = a+a.toUpperCase()+"0123456789";
        boolean res = false;
        for(char c : b.toCharArray()){
            if(t.charAt(t.length()-1)==c){
                res = true;
                break;
            }
        }
        return res;
    }
}
