/*
 * Data holder for the auth screens, with no members of its own.
 */
package ro.galsato.agentia.ui.sections.auth;

import ro.galsato.agentia.ui.base.DataFragment;

public class AuthDataFragment extends DataFragment {
}
