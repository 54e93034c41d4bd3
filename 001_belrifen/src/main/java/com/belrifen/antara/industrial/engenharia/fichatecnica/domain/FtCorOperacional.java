/*
 * Links one color entry to one operational item and owns the list of final products for that
 * pairing, with user and date stamps. Setters store the value and fire a property change for
 * registered listeners. addFtProdutoFinal keeps the parent-child link in both directions by
 * pointing each added final product back at this record. This class defines no equals or hashCode,
 * so instances compare by identity.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtCorOperacional implements Serializable {
    private Integer idFtCorOperacional;
    private FtOperacionalItem ftOperacionalItem;
    private FtCor ftCor;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Package-private rather than private, so classes in this package can change the list
     * directly, bypassing the setter and its event.
     */
    List<FtProdutoFinal> ftProdutosFinais;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public List<FtProdutoFinal> getFtProdutosFinais() {
        return ftProdutosFinais;
    }

    /**
     * Reports old and new list references. A replacement list equal by content to the current one
     * fires no event.
     */
    public void setFtProdutosFinais(List<FtProdutoFinal> ftProdutosFinais) {
        List<FtProdutoFinal> oldValue =this.ftProdutosFinais ;
        this.ftProdutosFinais = ftProdutosFinais;
        changeSupport.firePropertyChange("ftProdutosFinais", oldValue, ftProdutosFinais);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
        
    }

    public FtCor getFtCor() {
        return ftCor;
    }

    public void setFtCor(FtCor ftCor) {
        FtCor oldValue = this.ftCor;
        this.ftCor = ftCor;
        changeSupport.firePropertyChange("ftCor", oldValue, ftCor);        
    }

    public FtOperacionalItem getFtOperacionalItem() {
        return ftOperacionalItem;
    }

    public void setFtOperacionalItem(FtOperacionalItem ftOperacionalItem) {
       FtOperacionalItem oldValue = this.ftOperacionalItem;
        this.ftOperacionalItem = ftOperacionalItem;
        changeSupport.firePropertyChange("ftOperacionalItem", oldValue, ftOperacionalItem);        
    }

    public Integer getIdFtCorOperacional() {
        return idFtCorOperacional;
    }

    public void setIdFtCorOperacional(Integer idFtCorOperacional) {
        Integer oldValue = this.idFtCorOperacional;
        this.idFtCorOperacional = idFtCorOperacional;
        changeSupport.firePropertyChange("idFtCorOperacional", oldValue, idFtCorOperacional);
    }


    /**
     * Creates the list on first use through the setter, which fires one ftProdutosFinais event.
     * Later additions go straight into the list and notify no listener. The back reference is set
     * before the add, so a null argument fails before anything is appended.
     */
    public void addFtProdutoFinal(FtProdutoFinal ftProdutoFinal) {
      if (ftProdutosFinais == null) {
         setFtProdutosFinais(new ArrayList<FtProdutoFinal>());
      }
      ftProdutoFinal.setFtCorOperacional(this);
      ftProdutosFinais.add(ftProdutoFinal);
    }

}
