package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

@Composable
internal fun AddedFilesList(
    allowedExtensions: String,
    maxFiles: Int,
    maxFileSize: Int
) {
        // The three parameters fill the placeholders of the supported-files string in
        // order: extensions, max file count, then max file size; reordering them misplaces the
        // values in the text.
        Text(
            text = stringResource(
                R.string.send_us_a_message_supported_files,
                allowedExtensions,
                maxFiles,
                maxFileSize
            ),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_tertiary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.lato
        )
    }
