/*
 * Subclasses FileProvider with no overrides, giving the app its own provider class.
 */
package com.dorvatra.acting_practice_100.widget.file_provider

import androidx.core.content.FileProvider

class ActingPracticeProvider : FileProvider() {}
