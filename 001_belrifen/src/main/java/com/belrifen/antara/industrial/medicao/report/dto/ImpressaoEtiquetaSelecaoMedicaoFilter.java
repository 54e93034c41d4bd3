/*
 * Holds a host string and two lists of integer ids, idsMedicoesPacotes and idsPalletsMedidoras,
 * that pick out labels for printing. There are three ways to build it: from lists the caller
 * passes in, from a single EtiquetasMedicaoView, or from those rows of
 * ImpressaoEtiquetasMedicaoResult whose getDmSelecionada is "S". In every case a row or view adds
 * an id to a list only when that id is non-null. possuiEtiquetas reports whether either list holds
 * anything, and toString prints all three fields inside square brackets.
 */
package com.belrifen.antara.industrial.medicao.report.dto;

import com.belrifen.antara.materiais.estoque.domain.EtiquetasMedicaoView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImpressaoEtiquetaSelecaoMedicaoFilter implements Serializable {

    private String host;
    private List<Integer> idsMedicoesPacotes;
    private List<Integer> idsPalletsMedidoras;

    /**
     * Stores the given lists as they are and does no copying or null check, so later changes made
     * through the caller's lists show up here.
     */
    public ImpressaoEtiquetaSelecaoMedicaoFilter(
                                String host,
                                List<Integer> idsMedicoesPacotes,
                                List<Integer> idsPalletsMedidoras) {
        super();
        this.host = host;
        this.idsMedicoesPacotes = idsMedicoesPacotes;
        this.idsPalletsMedidoras = idsPalletsMedidoras;
    }

    /**
     * Each list ends up with one id when the view's id is non-null and is empty otherwise. The
     * Arrays.asList result has a fixed size, so add on it throws UnsupportedOperationException,
     * while the empty ArrayList accepts adds.
     */
    public ImpressaoEtiquetaSelecaoMedicaoFilter(String host, EtiquetasMedicaoView etiqueta) {
        super();
        this.host = host;
        this.idsMedicoesPacotes =
                        etiqueta.getIdMedicaoPacote()!=null ?
                                        Arrays.asList(etiqueta.getIdMedicaoPacote()) :
                                        new ArrayList<Integer>();

        this.idsPalletsMedidoras =
                        etiqueta.getIdPalletMedidora()!=null ?
                                        Arrays.asList(etiqueta.getIdPalletMedidora()) :
                                        new ArrayList<Integer>();
    }

    /**
     * host is left null here. Both lists are created before the empty check, so a null or empty
     * input still yields two empty lists rather than nulls.
     */
    public ImpressaoEtiquetaSelecaoMedicaoFilter(List<ImpressaoEtiquetasMedicaoResult> etiquetas) {
        super();
        this.idsMedicoesPacotes = new ArrayList<Integer>();
        this.idsPalletsMedidoras = new ArrayList<Integer>();

        if( CollectionsUtil.isEmpty(etiquetas) ){
            return;
        }
        for (ImpressaoEtiquetasMedicaoResult etiqueta : etiquetas) {
            // "S".equals tolerates a null flag. Rows with null, "N" or any other value, lower-case
            // "s" included, are skipped.
            if( !"S".equals(etiqueta.getDmSelecionada())  ){
                continue;
            }
            // Example: the rows (S, pacote 7, pallet null), (N, 8, 3) and (S, null, 5) give
            // idsMedicoesPacotes [7] and idsPalletsMedidoras [5]. Duplicate ids are kept.
            if( etiqueta.getIdMedicaoPacote()!=null ){
                this.idsMedicoesPacotes.add(etiqueta.getIdMedicaoPacote());
            }
            if( etiqueta.getIdPalletMedidora()!=null ){
                this.idsPalletsMedidoras.add(etiqueta.getIdPalletMedidora());
            }
        }

    }

    ///////////////////////////////////////////////////////////////////////////
    /////    G E T T E R S    &     S E T T E R S
    ///////////////////////////////////////////////////////////////////////////

    public List<Integer> getIdsMedicoesPacotes() {
        return idsMedicoesPacotes;
    }
    public void setIdsMedicoesPacotes(List<Integer> idsMedicoesPacotes) {
        this.idsMedicoesPacotes = idsMedicoesPacotes;
    }

    public List<Integer> getIdsPalletsMedidoras() {
        return idsPalletsMedidoras;
    }
    public void setIdsPalletsMedidoras(List<Integer> idsPalletsMedidoras) {
        this.idsPalletsMedidoras = idsPalletsMedidoras;
    }

    public String getHost() {
        return host;
    }
    public void setHost(String host) {
        this.host = host;
    }

    ///////////////////////////////////////////////////////////////////////////
    /////    U T I L I T Y      M E T H O D S
    ///////////////////////////////////////////////////////////////////////////
    public boolean possuiEtiquetas(){
        // True when at least one of the two lists has an entry. It reads through the getters, so
        // it sees lists replaced by the setters.
        return CollectionsUtil.isNotEmpty(this.getIdsMedicoesPacotes()) || CollectionsUtil.isNotEmpty(this.getIdsPalletsMedidoras());
    }

    ///////////////////////////////////////////////////////////////////////////
    /////    O V E R R I D E s
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();

        str.append("[host: "+this.host);
        str.append(" idsMedicoesPacotes:"+this.idsMedicoesPacotes);
        str.append(" idsPalletsMedidoras:"+this.idsPalletsMedidoras+"]");

        return str.toString();
    }

}
