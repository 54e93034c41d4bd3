package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.ComSemGolpe;
import com.belrifen.antara.enums.TipoPesoEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * 1:1
 * 1 FtEspessuraItem possui 1 FtEspessura 
 * 1 FtEspessura nao possui ou possui 1 FtEspessuraItem
 * */
public class FtEspessuraItem implements Serializable {


	/**
     * Identificador da ficha tecnica do item da espessura
     */
    private java.lang.Integer idFtEspessuraItem;


    /** 
     * Quantidade do Lote em pares do Plano
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em pares do Plano
     * </p>
     */
    private Double qtLoteEconomicoPlano;
        

    /** 
     * Quantidade do Lote em pares Maximo
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em pares Maximo
     * </p>
     */
    private Double qtLoteEconomicoMaximo;
        

    /** 
     * Lote em quantidade Operacional
     * <p>
     * <b>Comment:</b>
     * <br>Lote em quantidade Operacional.
     * </p>
     */
    private Double qtLoteEconomicoOp;
        

    /** 
     * Quantidade do Lote em Gerencial
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em Gerencial
     * </p>
     */
    private Double qtLoteEconomicoOpGer;
        

    /** 
     * Percentual de Desclassificação
     * <p>
     * <b>Comment:</b>
     * <br>Percentual de Desclassificação
     * </p>
     */
    private Double peDesclassificacao;

    /** 
     * Quebra de Rendimento em Rebaixe
     * Percentual da Compensação da Ficha Tecnica
     * <p>
     * <b>Comment:</b>
     * <br>Quebra de Rendimento em Rebaixe
     * </p>
     */
    private Double peQuebraRendimento;

    /** 
     * Usuario
     * <p>
     * <b>Comment:</b>
     * <br>Usuario que realizou a ultima alteraç?o nesse registro.
     * </p>
     */
    private String usuarioStamp;
        

    /** 
     * Horario da alteração
     * <p>
     * <b>Comment:</b>
     * <br>Horario da alteração em que o usuário salvou um registro no banco.
     * </p>
     */
    private Date dataStamp;

    /**
     * detalheDivisao
     */
    private DetalheCaracteristica detalheDivisao;

    /**
     * detalheFinal
     */
    private DetalheCaracteristica detalheFinal;

    /**
     * detalheInicial
     */
    private DetalheCaracteristica detalheInicial;

    /**
     * detalheSemi
     */
    private DetalheCaracteristica detalheSemi;

    /**
     * Unidade de medida do Lote do Plano
     */
    private UnidadeMedida lotePlano;

    /**
     * Unidade de medida principal do Lote
     */
    private UnidadeMedida principalLote;


    /**
     * Unidade de medida Gerencial do Lote
     */
    private UnidadeMedida gerencialLote;

    /**
     * Unidade de medida do Peso Teorico
     */
    private UnidadeMedida unidadePesoTeorico;

    /**
     * Unidade de medida do Peso Teorico do Semi
     */
    private UnidadeMedida unidadePesoTeoricoSemi;

    /**
     * Unidade de medida do Peso Teorico do Final
     */
    private UnidadeMedida unidadePesoTeoricoFinal;


    /** 
     * Peso Teórico do Item
     * <p>
     * <b>Comment:</b>
     * <br>Peso Teorico do Item
     * </p>
     */
    private Double vlPesoTeorico;

    /**
     * Peso Teorico do Semi
     */
    private Double vlPesoTeoricoSemi;

    /**
     * Peso Teorico do Final
     */
    private Double vlPesoTeoricoFinal;

    /**
     * Flag indicando se tem Semi Calibrado
     */
    private ComSemGolpe dmCalibracaoSemi;

    /**
     * FichaTecnicaImagem
     */
    private FichaTecnicaImagem fichaTecnicaImagem;


    /**
     * FtEspessura
     */
    private FtEspessura ftEspessura;

    /**
     * Every setter reports its old and new value through this, so bound listeners react to each
     * field change. PropertyChangeSupport does not fire when the old and new values are equal and
     * non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);



    public FtEspessuraItem() {
        super();
    }




    public void addPropertyChangeListener( java.beans.PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }
    public void removePropertyChangeListener( java.beans.PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }



    /** 
     * Getter method for property <tt>peQuebraRendimento</tt>
     * return - property value of peQuebraRendimento
     */
    public Double getPeQuebraRendimento() {
        return peQuebraRendimento;
    }

    /** 
     * Setter method for property <tt>peQuebraRendimento</tt>.
     *
     * @param  peQuebraRendimento value to set
     */
    public void setPeQuebraRendimento(Double peQuebraRendimento) {
        // Each setter keeps the previous value so listeners can see both the old and the new
        // value.
        Double oldValue = this.peQuebraRendimento;
        this.peQuebraRendimento = peQuebraRendimento;
        changeSupport.firePropertyChange("peQuebraRendimento", oldValue, peQuebraRendimento);
    }




    /**
     * The two percentages are zeroed first, so a null compensation clears any earlier values
     * instead of keeping them. Listeners may see two change events per field, first to 0 and then
     * to the compensation value. If the compensation's own values are null, the fields end up
     * null, not 0.
     */
    public void setQuebraRendimentoEDesclassificacao( ArtigoCompensacao artigoCompensacao ) {

        setPeQuebraRendimento(0D);
        setPeDesclassificacao(0D);

        if ( artigoCompensacao != null ) {
            setPeQuebraRendimento( artigoCompensacao.getPeArtigoCompensacao());
            setPeDesclassificacao( artigoCompensacao.getPeDesclassificacao() );

        }



    }








    /** 
     * Getter method for property <tt>qtLoteEconomicoPlano</tt>
     * return - property value of qtLoteEconomicoPlano
     */
    public Double getQtLoteEconomicoPlano() {
        return qtLoteEconomicoPlano;
    }

    /** 
     * Setter method for property <tt>qtLoteEconomicoPlano</tt>.
     *
     * @param  qtLoteEconomicoPlano value to set
     */
    public void setQtLoteEconomicoPlano(Double qtLoteEconomicoPlano) {
        Double oldValue = this.qtLoteEconomicoPlano;
        this.qtLoteEconomicoPlano = qtLoteEconomicoPlano;
        changeSupport.firePropertyChange("qtLoteEconomicoPlano", oldValue, qtLoteEconomicoPlano);
    }




    /** 
     * Getter method for property <tt>detalheInicial</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Inicial
     * </p>
     * return - property value of detalheInicial
     */
    public DetalheCaracteristica getDetalheInicial() {
        return detalheInicial;
    }

    /** 
     * Setter method for property <tt>detalheInicial</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Inicial
     * </p>
     * @param  detalheInicial value to set
     */
    public void setDetalheInicial( DetalheCaracteristica detalheInicial ) {
        DetalheCaracteristica oldValue = this.detalheInicial;
        this.detalheInicial = detalheInicial;
        changeSupport.firePropertyChange("detalheInicial", oldValue, detalheInicial);
    }




    /** 
     * Getter method for property <tt>dataStamp</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Horario da alteração em que o usuário salvou um registro no banco.
     * </p>
     * return - property value of dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /** 
     * Setter method for property <tt>dataStamp</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Horario da alteração em que o usuário salvou um registro no banco.
     * </p>
     * @param  dataStamp value to set
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }




    /** 
     * Getter method for property <tt>gerencialLote</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Unidade de medida Gerencial do Lote
     * </p>
     * return - property value of gerencialLote
     */
    public UnidadeMedida getGerencialLote() {
        return gerencialLote;
    }

    /** 
     * Setter method for property <tt>gerencialLote</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Unidade de medida Gerencial do Lote
     * </p>
     * @param  gerencialLote value to set
     */
    public void setGerencialLote( UnidadeMedida gerencialLote ) {
        UnidadeMedida oldValue = this.gerencialLote;
        this.gerencialLote = gerencialLote;
        changeSupport.firePropertyChange("gerencialLote", oldValue, gerencialLote);
    }



    /**
     * Getter method for property <tt>unidadePesoTeorico</tt>
     * @return
     */
    public UnidadeMedida getUnidadePesoTeorico() {
        return unidadePesoTeorico;
    }

    /**
     * Setter method for property <tt>unidadePesoTeorico</tt>.
     * @param unidadePesoTeorico
     */
    public void setUnidadePesoTeorico(UnidadeMedida unidadePesoTeorico) {
        UnidadeMedida oldValue = this.unidadePesoTeorico;
        this.unidadePesoTeorico = unidadePesoTeorico;
        changeSupport.firePropertyChange("unidadePesoTeorico", oldValue, unidadePesoTeorico);
    }


    /** 
     * Getter method for property <tt>ftEspessura</tt>
     * return - property value of ftEspessura
     */
    public FtEspessura getFtEspessura() {
        return ftEspessura;
    }

    /** 
     * Setter method for property <tt>ftEspessura</tt>.
     *
     * @param  ftEspessura value to set
     */
    public void setFtEspessura( FtEspessura ftEspessura ) {
        FtEspessura oldValue = this.ftEspessura;
        this.ftEspessura = ftEspessura;
        changeSupport.firePropertyChange("ftEspessura", oldValue, ftEspessura);
    }




    /** 
     * Getter method for property <tt>peDesclassificacao</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Percentual de Desclassificação
     * </p>
     * return - property value of peDesclassificacao
     */
    public Double getPeDesclassificacao() {
        return peDesclassificacao;
    }

    /** 
     * Setter method for property <tt>peDesclassificacao</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Percentual de Desclassificação
     * </p>
     * @param  peDesclassificacao value to set
     */
    public void setPeDesclassificacao(Double peDesclassificacao) {
        Double oldValue = this.peDesclassificacao;
        this.peDesclassificacao = peDesclassificacao;
        changeSupport.firePropertyChange("peDesclassificacao", oldValue, peDesclassificacao);
    }




    /** 
     * Getter method for property <tt>qtLoteEconomicoOpGer</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em Gerencial
     * </p>
     * return - property value of qtLoteEconomicoOpGer
     */
    public Double getQtLoteEconomicoOpGer() {
        return qtLoteEconomicoOpGer;
    }

    /** 
     * Setter method for property <tt>qtLoteEconomicoOpGer</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em Gerencial
     * </p>
     * @param  qtLoteEconomicoOpGer value to set
     */
    public void setQtLoteEconomicoOpGer(Double qtLoteEconomicoOpGer) {
        Double oldValue = this.qtLoteEconomicoOpGer;
        this.qtLoteEconomicoOpGer = qtLoteEconomicoOpGer;
        changeSupport.firePropertyChange("qtLoteEconomicoOpGer", oldValue, qtLoteEconomicoOpGer);
    }



    /**
     * getter method for property <tt>lotePlano</tt>
     *
     * @return value of property lotePlano
     */
    public UnidadeMedida getLotePlano() {
        return lotePlano;
    }

    /**
     * setter method for property <tt>lotePlano</tt>.
     *
     * @param  lotePlano value to set
     */
    public void setLotePlano( UnidadeMedida lotePlano ) {
        UnidadeMedida oldValue = this.lotePlano;
        this.lotePlano = lotePlano;
        changeSupport.firePropertyChange( "lotePlano", oldValue, lotePlano );
    }




    /** 
     * Getter method for property <tt>idFtEspessuraItem</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Identificador da ficha tecnica do item da espessura
     * </p>
     * return - property value of idFtEspessuraItem
     */
    public java.lang.Integer getIdFtEspessuraItem() {
        return idFtEspessuraItem;
    }

    /** 
     * Setter method for property <tt>idFtEspessuraItem</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Identificador da ficha tecnica do item da espessura
     * </p>
     * @param  idFtEspessuraItem value to set
     */
    public void setIdFtEspessuraItem( java.lang.Integer idFtEspessuraItem ) {
        java.lang.Integer oldValue = this.idFtEspessuraItem;
        this.idFtEspessuraItem = idFtEspessuraItem;
        changeSupport.firePropertyChange("idFtEspessuraItem", oldValue, idFtEspessuraItem);
    }




    /** 
     * Getter method for property <tt>detalheSemi</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Semi
     * </p>
     * return - property value of detalheSemi
     */
    public DetalheCaracteristica getDetalheSemi() {
        return detalheSemi;
    }

    /** 
     * Setter method for property <tt>detalheSemi</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Semi
     * </p>
     * @param  detalheSemi value to set
     */
    public void setDetalheSemi( DetalheCaracteristica detalheSemi ) {
        DetalheCaracteristica oldValue = this.detalheSemi;
        this.detalheSemi = detalheSemi;
        changeSupport.firePropertyChange("detalheSemi", oldValue, detalheSemi);
    }




    /** 
     * Getter method for property <tt>usuarioStamp</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Usuario que realizou a ultima alteraç?o nesse registro.
     * </p>
     * return - property value of usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /** 
     * Setter method for property <tt>usuarioStamp</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Usuario que realizou a ultima alteraç?o nesse registro.
     * </p>
     * @param  usuarioStamp value to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }




    /** 
     * Getter method for property <tt>detalheDivisao</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Divisao
     * </p>
     * return - property value of detalheDivisao
     */
    public DetalheCaracteristica getDetalheDivisao() {
        return detalheDivisao;
    }

    /** 
     * Setter method for property <tt>detalheDivisao</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Divisao
     * </p>
     * @param  detalheDivisao value to set
     */
    public void setDetalheDivisao( DetalheCaracteristica detalheDivisao ) {
        DetalheCaracteristica oldValue = this.detalheDivisao;
        this.detalheDivisao = detalheDivisao;
        changeSupport.firePropertyChange("detalheDivisao", oldValue, detalheDivisao);
    }




    /** 
     * Getter method for property <tt>detalheFinal</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Final
     * </p>
     * return - property value of detalheFinal
     */
    public DetalheCaracteristica getDetalheFinal() {
        return detalheFinal;
    }

    /** 
     * Setter method for property <tt>detalheFinal</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Detalhe de Caracteristica do Tipo Final
     * </p>
     * @param  detalheFinal value to set
     */
    public void setDetalheFinal( DetalheCaracteristica detalheFinal ) {
        DetalheCaracteristica oldValue = this.detalheFinal;
        this.detalheFinal = detalheFinal;
        changeSupport.firePropertyChange("detalheFinal", oldValue, detalheFinal);
    }




    /** 
     * Getter method for property <tt>qtLoteEconomicoOp</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Lote em quantidade Operacional.
     * </p>
     * return - property value of qtLoteEconomicoOp
     */
    public Double getQtLoteEconomicoOp() {
        return qtLoteEconomicoOp;
    }

    /** 
     * Setter method for property <tt>qtLoteEconomicoOp</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Lote em quantidade Operacional.
     * </p>
     * @param  qtLoteEconomicoOp value to set
     */
    public void setQtLoteEconomicoOp(Double qtLoteEconomicoOp) {
        Double oldValue = this.qtLoteEconomicoOp;
        this.qtLoteEconomicoOp = qtLoteEconomicoOp;
        changeSupport.firePropertyChange("qtLoteEconomicoOp", oldValue, qtLoteEconomicoOp);
    }




    /**
     * Getter method for property <tt>principalLote</tt>
     * @return
     */
    public UnidadeMedida getPrincipalLote() {
        return principalLote;
    }


    /**
     * Setter method for property <tt>principalLote</tt>.
     * @param principalLote
     */
    public void setPrincipalLote(UnidadeMedida principalLote) {
        UnidadeMedida oldValue = this.principalLote;
        this.principalLote = principalLote;
        changeSupport.firePropertyChange("principalLote", oldValue, principalLote);
    }


    /** 
     * Getter method for property <tt>vlPesoTeorico</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Peso Teórico do Item
     * </p>
     * return - property value of vlPesoTeorico
     */
    public Double getVlPesoTeorico() {
        return vlPesoTeorico;
    }

    /** 
     * Setter method for property <tt>vlPesoTeorico</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Peso Teórico do Item
     * </p>
     * @param  vlPesoTeorico value to set
     */
    public void setVlPesoTeorico(Double vlPesoTeorico) {
        Double oldValue = this.vlPesoTeorico;
        this.vlPesoTeorico = vlPesoTeorico;
        changeSupport.firePropertyChange("vlPesoTeorico", oldValue, vlPesoTeorico);
    }




    /** 
     * Getter method for property <tt>qtLoteEconomicoMaximo</tt>
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em pares Maximo
     * </p>
     * return - property value of qtLoteEconomicoMaximo
     */
    public Double getQtLoteEconomicoMaximo() {
        return qtLoteEconomicoMaximo;
    }

    /** 
     * Setter method for property <tt>qtLoteEconomicoMaximo</tt>.
     * <p>
     * <b>Comment:</b>
     * <br>Quantidade do Lote em pares Maximo
     * </p>
     * @param  qtLoteEconomicoMaximo value to set
     */
    public void setQtLoteEconomicoMaximo(Double qtLoteEconomicoMaximo) {
        Double oldValue = this.qtLoteEconomicoMaximo;
        this.qtLoteEconomicoMaximo = qtLoteEconomicoMaximo;
        changeSupport.firePropertyChange("qtLoteEconomicoMaximo", oldValue, qtLoteEconomicoMaximo);
    }




    /**
     * Getter method for property <tt>unidadePesoTeoricoSemi</tt>
     * @return
     */
    public UnidadeMedida getUnidadePesoTeoricoSemi() {
        return unidadePesoTeoricoSemi;
    }

    /**
     * Setter method for property <tt>unidadePesoTeoricoSemi</tt>.
     * @param unidadePesoTeoricoSemi
     */
    public void setUnidadePesoTeoricoSemi(UnidadeMedida unidadePesoTeoricoSemi) {
        UnidadeMedida oldValue = this.unidadePesoTeoricoSemi;
        this.unidadePesoTeoricoSemi = unidadePesoTeoricoSemi;
        changeSupport.firePropertyChange("unidadePesoTeoricoSemi", oldValue, unidadePesoTeoricoSemi);
    }


    /**
     * Getter method for property <tt>unidadePesoTeoricoFinal</tt>
     * @return
     */
    public UnidadeMedida getUnidadePesoTeoricoFinal() {
        return unidadePesoTeoricoFinal;
    }

    /**
     * Setter method for property <tt>unidadePesoTeoricoFinal</tt>.
     * @param unidadePesoTeoricoFinal
     */
    public void setUnidadePesoTeoricoFinal(UnidadeMedida unidadePesoTeoricoFinal) {
        UnidadeMedida oldValue = this.unidadePesoTeoricoFinal;
        this.unidadePesoTeoricoFinal = unidadePesoTeoricoFinal;
        changeSupport.firePropertyChange("unidadePesoTeoricoFinal", oldValue, unidadePesoTeoricoFinal);
    }


    /**
     * Getter method for property <tt>unidadePesoTeoricoRebaixe</tt>
     * @return
     */
    public UnidadeMedida getUnidadePesoTeoricoRebaixe() {
        // The rebaixe unit has no field of its own. It is the same value as unidadePesoTeorico, so
        // setting either one changes both.
        return getUnidadePesoTeorico();
    }


    /**
     * Setter method for property <tt>unidadePesoTeoricoRebaixe</tt>.
     * @param unidadePesoTeoricoRebaixe
     */
    public void setUnidadePesoTeoricoRebaixe(UnidadeMedida unidadePesoTeoricoRebaixe) {
        // Changes are reported to listeners under the name "unidadePesoTeorico", never
        // "unidadePesoTeoricoRebaixe".
        setUnidadePesoTeorico( unidadePesoTeoricoRebaixe );
    }


    /**
     * Getter method for property <tt>vlPesoTeoricoRebaixe</tt>
     * @return
     */
    public Double getVlPesoTeoricoRebaixe() {
        // Same value as vlPesoTeorico.
        return getVlPesoTeorico();
    }


    /**
     * Setter method for property <tt>vlPesoTeoricoRebaixe</tt>.
     * @param vlPesoTeoricoRebaixe
     */
    public void setVlPesoTeoricoRebaixe(Double vlPesoTeoricoRebaixe) {
        // Listeners receive the event as "vlPesoTeorico", because this delegates to that setter.
        setVlPesoTeorico( vlPesoTeoricoRebaixe );
    }


    /**
     * Getter method for property <tt>vlPesoTeoricoSemi</tt>
     * @return
     */
    public Double getVlPesoTeoricoSemi() {
        return vlPesoTeoricoSemi;
    }

    /**
     * Setter method for property <tt>vlPesoTeoricoSemi</tt>.
     * @param vlPesoTeoricoSemi
     */
    public void setVlPesoTeoricoSemi(Double vlPesoTeoricoSemi) {
        Double oldValue = this.vlPesoTeoricoSemi;
        this.vlPesoTeoricoSemi = vlPesoTeoricoSemi;
        changeSupport.firePropertyChange("vlPesoTeoricoSemi", oldValue, vlPesoTeoricoSemi);
    }


    /**
     * Getter method for property <tt>vlPesoTeoricoFinal</tt>
     * @return
     */
    public Double getVlPesoTeoricoFinal() {
        return vlPesoTeoricoFinal;
    }

    /**
     * Setter method for property <tt>vlPesoTeoricoFinal</tt>.
     * @param vlPesoTeoricoFinal
     */
    public void setVlPesoTeoricoFinal(Double vlPesoTeoricoFinal) {
        Double oldValue = this.vlPesoTeoricoFinal;
        this.vlPesoTeoricoFinal = vlPesoTeoricoFinal;
        changeSupport.firePropertyChange("vlPesoTeoricoFinal", oldValue, vlPesoTeoricoFinal);
    }


    /**
     * Getter method for property <tt>fichaTecnica</tt>
     * @return
     */
    public FichaTecnica getFichaTecnica() {
        // Walks the whole parent chain from espessura up to the ficha tecnica. Any null link along
        // the way throws NullPointerException, so this only works on an item attached to a
        // complete hierarchy.
        return getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
    }


    /**
     * @return the fichaTecnicaImagem
     */
    public FichaTecnicaImagem getFichaTecnicaImagem() {
        return fichaTecnicaImagem;
    }


    /**
     * @param fichaTecnicaImagem the fichaTecnicaImagem to set
     */
    public void setFichaTecnicaImagem( FichaTecnicaImagem fichaTecnicaImagem ) {
        FichaTecnicaImagem oldValue = this.fichaTecnicaImagem;
        this.fichaTecnicaImagem = fichaTecnicaImagem;
        changeSupport.firePropertyChange("fichaTecnicaImagem", oldValue, fichaTecnicaImagem);
    }


    /**
     * Retorna a String formatada da ficha tecnica deste item
     *
     * @return um String representando o objeto, formatado
     */
    public String toFormattedString() {
        // Depends on getFichaTecnica, so it fails the same way on an item that is not attached to
        // a complete chain.
        return getFichaTecnica().toFormattedString();
    }


    /**
     * Verifica se o item possui percentual de desclassificacao maior que zero
     * @return
     */
    public boolean hasPeDesclassificacao() {
        // Null and values of zero or below both count as having no desclassificacao.
        return ( peDesclassificacao != null && peDesclassificacao > 0);
    }


    /**
     * Retorna o percentual da desclassificacao dividido por 100
     * @return
     */
    public Double getPeDesclassificacaoCalculado() {
        // Turns a percentage into a fraction with 4 decimal places. Example: 12.5 gives 0.125.
        return DecimalUtil.dividir( peDesclassificacao, 100 , 4 );
    }


    /**
     * Retorna o peso teorico de acordo com o tipo (Rebaixe/Semi/Final)
     * @param unidadeMedida
     * @return
     */
    public Double getVlPesoTeoricoConvertido( final UnidadeMedida unidadeMedida, final TipoPesoEnum dmTipoPeso, final FatorConversaoBO fatorConversaoBO, boolean isMonetario ) {

        // The unit check below depends on which weight type is chosen here. A null type falls back
        // to the rebaixe weight.
        QuantidadeUnidadeMedida pesoTeorico = getPesoTeorico( dmTipoPeso);

        // A missing unit is a business error, not a silent zero. getPesoTeorico always fills the
        // quantity but leaves the unit null when the matching unit field was never set.
        if ( pesoTeorico.getUnidadeMedida() == null ) {
            throw new BusinessRuleException( "UNIDADE_MEDIDA_PESO_TEORICO_DA_FICHA_TECNICA_DEVE_ESTAR_PREENCHIDO", true );
        }

        // Units are compared with equals, so a match returns the stored quantity as is and no
        // conversion runs. Example: a semi weight of 1.8 stored in the same unit that was asked
        // for comes back as 1.8.
        if ( pesoTeorico.getUnidadeMedida().equals( unidadeMedida ) ) {
            return (Double) pesoTeorico.getQuantidade();
        } else {
            // The monetary flag picks the conversion, because a price per unit moves the other way
            // from a quantity when the unit changes. converteValorUnitario is used for values per
            // unit and converteValor for plain amounts.
            if ( isMonetario ) {
                return fatorConversaoBO.converteValorUnitario( pesoTeorico.getUnidadeMedida(), unidadeMedida, pesoTeorico.getQuantidade() );
            } else {
                return fatorConversaoBO.converteValor( pesoTeorico.getUnidadeMedida(), unidadeMedida, pesoTeorico.getQuantidade() );
            }
        }

    }


    /**
     * @param tipoPeso
     * @return
     */
    public QuantidadeUnidadeMedida getPesoTeorico( TipoPesoEnum tipoPeso ) {

        // Each call builds a new holder, so changing the result does not touch this item's fields.
        QuantidadeUnidadeMedida result = new QuantidadeUnidadeMedida();

        // A null type is treated as REBAIXE, so callers that pass no type get the rebaixe weight
        // and unit. The rebaixe value is the same field as vlPesoTeorico.
        if ( tipoPeso == null || TipoPesoEnum.REBAIXE == tipoPeso ) {
            result.setQuantidade( getVlPesoTeoricoRebaixe() );
            result.setUnidadeMedida( getUnidadePesoTeorico() );
        }
        if ( TipoPesoEnum.SEMI == tipoPeso ) {
            result.setQuantidade( getVlPesoTeoricoSemi() );
            result.setUnidadeMedida( getUnidadePesoTeoricoSemi() );
        }

        if ( TipoPesoEnum.FINAL == tipoPeso ) {
            result.setQuantidade( getVlPesoTeoricoFinal() );
            result.setUnidadeMedida( getUnidadePesoTeoricoFinal() );
        }

        // Quantity is never null on return. A missing weight becomes 0, so callers can do
        // arithmetic but cannot tell an empty weight from a real zero. The unit is not defaulted
        // and may stay null.
        if ( result.getQuantidade() == null ) {
            result.setQuantidade( 0D );
        }

        return result;

    }


    /** 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( final Object obj ) {
        // Two items are equal only when both ids are set and match. An unsaved item with a null id
        // equals nothing but itself, so transient items are never merged in sets.
        if( this == obj ) return true;
        if( obj == null ) return false;
        if ( !(obj instanceof FtEspessuraItem) ) return false;
        FtEspessuraItem castedObj = (FtEspessuraItem)obj;
        if( this.idFtEspessuraItem != null &&
                castedObj.getIdFtEspessuraItem() != null ) {
            return idFtEspessuraItem.equals( castedObj.getIdFtEspessuraItem() );
        } else {
            return false;
        }
    }


    /** 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // The hash uses only the class name and the id, which keeps it consistent with equals.
        // Setting the id after the item is placed in a hashed collection leaves it in the wrong
        // bucket.
        return BeanUtils.calculateHashcode( getClass().getName(), idFtEspessuraItem );
    }


    /**
     * Formats the object in a string. 
     *
     * @return a string representation of the object.
     */
    public String toString() {
        // Lists only the scalar fields. Related objects such as ftEspessura are left out, so this
        // never walks the parent chain and cannot fail on a detached item.
        final StringBuffer buffer = new StringBuffer();

        buffer.append( "[FtEspessuraItem:" );

        buffer.append( " idFtEspessuraItem: " );
        buffer.append( idFtEspessuraItem );
        buffer.append( " peQuebraRendimento: " );
        buffer.append( peQuebraRendimento );
        buffer.append( " qtLoteEconomicoPlano: " );
        buffer.append( qtLoteEconomicoPlano );
        buffer.append( " dataStamp: " );
        buffer.append( dataStamp );

        buffer.append( " peDesclassificacao: " );
        buffer.append( peDesclassificacao );
        buffer.append( " qtLoteEconomicoOpGer: " );
        buffer.append( qtLoteEconomicoOpGer );
        buffer.append( " usuarioStamp: " );
        buffer.append( usuarioStamp );
        buffer.append( " qtLoteEconomicoOp: " );
        buffer.append( qtLoteEconomicoOp );
        buffer.append( " vlPesoTeorico: " );
        buffer.append( vlPesoTeorico );
        buffer.append( "]" );

        return buffer.toString();
    }




    /**
     * Getter method for property <tt>dmCalibracaoSemi</tt>
     * @return
     */
    public ComSemGolpe getDmCalibracaoSemi() {
        return dmCalibracaoSemi;
    }

    /**
     * Setter method for property <tt>dmCalibracaoSemi</tt>.
     * @param dmCalibracaoSemi
     */
    public void setDmCalibracaoSemi( ComSemGolpe dmCalibracaoSemi ) {
        ComSemGolpe oldValue = this.dmCalibracaoSemi;
        this.dmCalibracaoSemi = dmCalibracaoSemi;
        changeSupport.firePropertyChange("dmCalibracaoSemi", oldValue, dmCalibracaoSemi);
    }

}
