/*
 * Paired factories for each validator kind: the composable overload resolves a string resource id
 * with stringResource, so it only works during composition, while the plain overload takes the
 * message text and can be called anywhere, such as in tests or non-UI code.
 */
@file:JvmName("ValidatorKt")

package ro.galsato.agentia.ui.views.fields

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun emptyValidator(@StringRes messageId: Int) = EmptyFieldValidator(stringResource(messageId))

fun emptyValidator(message: String) = EmptyFieldValidator(message)

@Composable
fun minimumLengthValidator(requiredLength: Int, @StringRes messageId: Int) =
    MinimumLengthFieldValidator(requiredLength, stringResource(messageId))

fun minimumLengthValidator(requiredLength: Int, message: String) =
    MinimumLengthFieldValidator(requiredLength, message)

@Composable
fun emailValidator(@StringRes messageId: Int) = EmailValidator(stringResource(messageId))

fun emailValidator(message: String) = EmailValidator(message)

@Composable
fun phoneValidator(@StringRes messageId: Int) = PhoneValidator(stringResource(messageId))

fun phoneValidator(message: String) = PhoneValidator(message)

@Composable
fun phoneEmailValidator(@StringRes messageId: Int) = PhoneEmailValidator(stringResource(messageId))

fun phoneEmailValidator(message: String) = PhoneEmailValidator(message)

/**
 * other is passed as a function, not a String, so the text to compare against can be read when the
 * check runs rather than fixed when the validator is built.
 */
@Composable
fun sameInputValidator(@StringRes messageId: Int, other: () -> String) =
    SameInputFieldValidator(stringResource(messageId), other)

/**
 * Same as above without resources; the caller must supply the final message text.
 */
fun sameInputValidator(message: String, other: () -> String) =
    SameInputFieldValidator(message, other)
