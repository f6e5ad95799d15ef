/*
 * Immutable wrapper around one Partner, set once in the constructor.
 */
package ro.galsato.agentia.models;

public class AccountSelection {

    private final Partner partner;

    public AccountSelection(Partner partner){
        this.partner = partner;
    }

    public Partner getPartner(){
        return partner;
    }
}
