/*
 * Defines four categories whose index positions 0 to 3 can be mapped back to values through
 * getTypeAt.
 */
package com.example.locationcamera.constant

enum class Type{
    TEMPLATE, PROPERTIES, TYPE, EDIT;

    companion object{
        /**
         * The branches follow declaration order, so getTypeAt(i) matches values()[i]; any index
         * outside 0..3 throws a plain Exception rather than returning null.
         */
        fun getTypeAt(index: Int): Type {
            return when(index){
                0 -> {
                    TEMPLATE
                }
                1 ->{
                    PROPERTIES
                }
                2 ->{
                    TYPE
                }
                3 ->{
                    EDIT
                }
                else ->{
                    throw Exception("Cannot find this type")
                }
            }
        }
    }
}
