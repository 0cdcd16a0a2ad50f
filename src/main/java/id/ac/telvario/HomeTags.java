/*
 * Plain holder for an id and a kunci string, both public and set by the constructor.
 */
package id.ac.telvario;

public class HomeTags {
    public String                   id;
    public String                   kunci;

    public HomeTags(String id,String kunci){
        this.id                     = id;
        this.kunci                  = kunci;
    }
}
