/*
 * An immutable pair of a name and an integer id, both fixed at construction.
 */
package com.gj.basemodule.model

class HomeTabEntity(val name: String, val id: Int)
