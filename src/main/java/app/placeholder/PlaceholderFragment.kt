package app.placeholder

import androidx.fragment.app.Fragment

/** An empty page of the splash screen (the first of the two that the ad channel names). */
class PlaceholderFragment : Fragment()

/** An empty page of the splash screen (the second of the two that the ad channel names). */
class AltPlaceholderFragment : Fragment()
