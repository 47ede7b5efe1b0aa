/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elreza.groupphoto.utils.face;

class FaceTaskHolder {
}
