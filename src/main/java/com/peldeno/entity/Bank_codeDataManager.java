/*
 * Wraps a plain name-and-number pair in a nested static class that can be serialized; the outer
 * class has no state or methods of its own.
 */
package com.peldeno.entity;

import java.io.Serializable;

public class Bank_codeDataManager {


    public static class Bankcode implements Serializable {
        private String name;
        private String bank_num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

       public Bankcode() {
        }

        public String getBank_num() {
            return bank_num;
        }

        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        /**
         * Stores both values as given; the no-argument constructor leaves both null for the
         * setters to fill.
         */
        public Bankcode(String name, String bank_num) {

            this.name = name;
            this.bank_num = bank_num;
        }
    }

}
