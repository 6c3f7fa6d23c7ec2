/*
 * Has no fields; being Serializable lets it travel in a fragment's argument Bundle.
 */
package com.gj.rong.bean

import java.io.Serializable

class RongModel : Serializable
