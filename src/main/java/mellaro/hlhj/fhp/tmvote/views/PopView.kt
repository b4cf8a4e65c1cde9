/*
 * Declares no methods of its own and only extends BaseView as a distinct type.
 */
package mellaro.hlhj.fhp.tmvote.views

import com.example.mymvp.BaseView

interface PopView : BaseView
