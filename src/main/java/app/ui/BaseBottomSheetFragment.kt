package app.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the SDK's bottom sheets: a Material [BottomSheetDialogFragment], whose dialog is a
 * `BottomSheetDialog` that the sheets configure when it is shown.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment()
