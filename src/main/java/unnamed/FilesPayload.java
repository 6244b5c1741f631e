/*
 * Value object pairing a file list with an organisation id. equals, hashCode and toString are
 * built field by field. orgId may be null and is compared null-safely, while files is dereferenced
 * directly, so a null list throws NullPointerException in all three methods.
 */
package unnamed;

import java.util.List;

public final class FilesPayload extends Payload {

    public final List files;
    
    public final String orgId;

    public FilesPayload(String orgId, List files) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override 
    public final boolean equals(Object o) { 
        if (o == this) return true;
        
        if (!(o instanceof FilesPayload)) return false;

        // The instanceof check above guarantees this cast succeeds.
        FilesPayload that = (FilesPayload) (Payload) o;
        
        return files.equals(that.files) && ((orgId == null) ? (that.orgId
                == null) : orgId.equals(that.orgId));
    }

    @Override 
    public final int hashCode() { 
        // Mixes the list hash with a multiplier and a constant, then XORs in the orgId hash, which
        // is 0 for a null orgId. Equal objects therefore hash equally.
        int i = 1000003 * (files.hashCode() ^ 0xf4243);
        int j;
        if (orgId == null) j = 0; else j = orgId.hashCode();
        return j ^ i;
    }

    @Override 
    public final String toString() { 
        StringBuilder sb = new StringBuilder("FilesPayload{");
        sb.append("files=").append(files).append(", ");
        sb.append("orgId=").append(orgId);
        sb.append("}");
        return sb.toString(); 
    }
    
}
