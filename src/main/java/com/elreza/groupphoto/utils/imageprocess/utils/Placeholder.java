/*
 * Empty package-private class with no members or behavior.
 */
package com.elreza.groupphoto.utils.imageprocess.utils;

class Placeholder {
}
