/*
 * Holds an approval flow with its company, type, audit stamp and list of numbered versions. Every
 * setter fires a property-change event. getUltimaVersao sorts the version list in place by version
 * number and returns the highest. novaVersao links and appends a version, then announces it as the
 * new last version. Identity rests on the id only.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FluxoAprovacao implements Serializable {

    @LookupFilter(maxLenght=10)
    private Integer idFluxoAprovacao;

    @LookupProperty(maxLenght=300)
    private String nmFluxoAprovacao;

    private Empresa empresa;

    private String dmTipoFluxo;

    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Starts as an empty list in the constructor. The setter can replace it with null, after which
     * getUltimaVersao returns null and novaVersao throws NullPointerException on add.
     */
    private List<FluxoAprovacaoVersao> fluxosAprovacoesVersoes;


    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public FluxoAprovacao()
    {
        super();

        fluxosAprovacoesVersoes = new ArrayList<FluxoAprovacaoVersao>();
    }

    //------------- JavaSuport Methods ---------------------------------------

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
      changeSupport.addPropertyChangeListener(l);
    }


    public void removePropertyChangeListener(PropertyChangeListener l)
    {
      changeSupport.removePropertyChangeListener(l);
    }

    // Getters and Setters

    public Integer getIdFluxoAprovacao()
    {

      return this.idFluxoAprovacao;
    }


    /**
     * Each setter captures the old value before assigning, so listeners receive the before and
     * after values of that property.
     */
    public void setIdFluxoAprovacao(Integer idFluxoAprovacao)
    {
      Integer oldValue = this.idFluxoAprovacao;
      this.idFluxoAprovacao = idFluxoAprovacao;
      changeSupport.firePropertyChange("idFluxoAprovacao", oldValue, idFluxoAprovacao);
    }


    public Empresa getEmpresa()
    {

      return this.empresa;
    }


    public void setEmpresa(Empresa empresa)
    {
      Empresa oldValue = this.empresa;
      this.empresa = empresa;
      changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


    public String getNmFluxoAprovacao()
    {

      return this.nmFluxoAprovacao;
    }


    public void setNmFluxoAprovacao(String nmFluxoAprovacao)
    {
      String oldValue = this.nmFluxoAprovacao;
      this.nmFluxoAprovacao = nmFluxoAprovacao;
      changeSupport.firePropertyChange("nmFluxoAprovacao", oldValue, nmFluxoAprovacao);
    }


    public String getDmTipoFluxo()
    {

      return this.dmTipoFluxo;
    }


    public void setDmTipoFluxo(String dmTipoFluxo)
    {
      String oldValue = this.dmTipoFluxo;
      this.dmTipoFluxo = dmTipoFluxo;
      changeSupport.firePropertyChange("dmTipoFluxo", oldValue, dmTipoFluxo);
    }



    public List<FluxoAprovacaoVersao> getFluxosAprovacoesVersoes()
    {

      return this.fluxosAprovacoesVersoes;
    }


    public void setFluxosAprovacoesVersoes(List<FluxoAprovacaoVersao> fluxosAprovacoesVersoes)
    {
      List<FluxoAprovacaoVersao> oldValue = this.fluxosAprovacoesVersoes;
      this.fluxosAprovacoesVersoes = fluxosAprovacoesVersoes;
      changeSupport.firePropertyChange("fluxosAprovacoesVersoes", oldValue, fluxosAprovacoesVersoes);
    }


    public Date getDataStamp()
    {

      return this.dataStamp;
    }


    public void setDataStamp(Date dataStamp)
    {
      Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    public String getUsuarioStamp()
    {

      return this.usuarioStamp;
    }


    public void setUsuarioStamp(String usuarioStamp)
    {
      String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }


    /**
     * Returns null for a null or empty list. Otherwise it sorts the shared list ascending by
     * nrVersao and returns the last element, so callers see the reordering. Versions 2, 5, 3
     * become 2, 3, 5 and version 5 is returned. Collections.sort is stable, so among equal numbers
     * the one that came later in the list is returned.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public FluxoAprovacaoVersao getUltimaVersao() {

      FluxoAprovacaoVersao ultimaVersao = null;

      //Ordena as versões do fluxo pelo número de versão.. A maior está na última posição
      if(fluxosAprovacoesVersoes != null && fluxosAprovacoesVersoes.size() > 0)
      {
          Comparator<FluxoAprovacaoVersao> comparator = new Comparator<FluxoAprovacaoVersao>() {

            public int compare(FluxoAprovacaoVersao f1, FluxoAprovacaoVersao f2){
                if(f1.getNrVersao() < f2.getNrVersao()) {
                    return -1;
                } else if(f1.getNrVersao() > f2.getNrVersao()) {
                    return 1;
                } else {
                    return 0;
                }
            }};

            Collections.sort(fluxosAprovacoesVersoes, comparator);


            ultimaVersao = fluxosAprovacoesVersoes.get(fluxosAprovacoesVersoes.size() - 1);
      }

      return ultimaVersao;
  }


  @Override
  public int hashCode() {
      // Combines the class name with the id, so instances with null ids hash alike even though
      // equals never matches them.
      return BeanUtils.calculateHashcode(this.getClass().getName()
            ,idFluxoAprovacao);

  }


  @Override
  public boolean equals(Object o) {
      if (this == o){
          return true;
      }

      if (o == null){
          return false;
      }

      // instanceof admits subclasses, so a subclass instance with the same id compares equal here.
      if (!(o instanceof FluxoAprovacao)){
          return false;
      }

      FluxoAprovacao castedObj = (FluxoAprovacao) o;

      // caso um PK não esteja carregado os objetos serão tratados como diferentes!
      if(this.idFluxoAprovacao == null || castedObj.getIdFluxoAprovacao() == null)
      {
          return false;
      }
      return this.idFluxoAprovacao.equals(castedObj.getIdFluxoAprovacao());
  }


  @Override
  public String toString() {
      // Only the id, name, type and stamps are printed; the company and versions are left out.
      StringBuffer buffer = new StringBuffer();
      buffer.append("[");
      buffer.append("FluxoAprovacao:");
      buffer.append(" idFluxoAprovacao:");
      buffer.append(idFluxoAprovacao);
      buffer.append(" nmFluxoAprovacao: ");
      buffer.append(nmFluxoAprovacao);
      buffer.append(" dmTipoFluxo: ");
      buffer.append(dmTipoFluxo);
      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);
      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);

      buffer.append("]");
      return buffer.toString();
  }


  /**
   * Captures the current highest version, which sorts the list as a side effect, then sets the
   * back-reference and appends novaVersao at the end. It fires "ultimaVersao" with the previous
   * highest as old value and novaVersao as new, whatever its number. With versions 1 and 2
   * present, adding 3 reports 2 then 3. A later getUltimaVersao re-sorts and picks by number.
   */
  public void novaVersao(FluxoAprovacaoVersao novaVersao)
  {
      FluxoAprovacaoVersao versao = getUltimaVersao();

      novaVersao.setFluxoAprovacao(this);
      fluxosAprovacoesVersoes.add(novaVersao);

      changeSupport.firePropertyChange("ultimaVersao", versao, novaVersao);

  }

}
