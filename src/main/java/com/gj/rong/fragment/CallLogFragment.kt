package com.gj.rong.fragment

import androidx.fragment.app.Fragment

/** The call log page. The chat service that fills it is not rebuilt here, so it stays empty. */
class CallLogFragment : Fragment()
