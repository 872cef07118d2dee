/*
 * Holds state, city and pin code for a place; every constructor leaves each field a non-null
 * string, empty by default.
 */
package my.yes.myyes4g.model

class PlaceDetails{

    var state : String
    var city : String
    var pinCode : String

    constructor(state: String = "", city: String = "", pinCode: String = ""){
        this.state = state
        this.city = city
        this.pinCode = pinCode
    }

    constructor(){
        state = ""
        city = ""
        pinCode = ""
    }
}
