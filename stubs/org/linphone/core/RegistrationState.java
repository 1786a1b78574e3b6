/* Stand-in for the SIP engine's account registration states (org.linphone.core.RegistrationState). */
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
