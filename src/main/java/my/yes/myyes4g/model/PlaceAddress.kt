/*
 * Holds a place's full text and identifier; both are non-null strings that default to empty.
 */
package my.yes.myyes4g.model

class PlaceAddress{

    var fullText : String
    var placeId : String

    constructor(fullText: String = "", placeId: String = ""){
        this.fullText = fullText
        this.placeId = placeId
    }

    constructor(){
        fullText = ""
        placeId = ""
    }

}
