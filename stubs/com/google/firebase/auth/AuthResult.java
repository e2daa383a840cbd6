// Part of the Firebase Auth stand-in (see FirebaseAuth): the result type that sign-in listeners name.
package com.google.firebase.auth;

public interface AuthResult {
}
