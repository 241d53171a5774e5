/*
 * Stub whose hasPermission returns false for every permission string.
 */
package main;

public class sender {

    public static boolean hasPermission(String perm) {
        return false;
    }
}
