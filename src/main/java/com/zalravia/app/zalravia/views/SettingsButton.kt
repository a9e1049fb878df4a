/*
 * Button with no behaviour beyond AppCompatButton; the overloaded constructors allow inflation
 * from XML.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class SettingsButton
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr)
