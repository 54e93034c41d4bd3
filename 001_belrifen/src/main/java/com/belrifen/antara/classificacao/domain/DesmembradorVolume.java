/*
 * Holds the master record for splitting one volume into new ones, and keeps running balances while
 * the split is being entered. Source quantities live in the origin list, while output items are
 * grouped by destination volume in itensPorVolume. refreshSaldoDasOrigens and
 * refreshPesoSaldoConformePesosDosVolumes derive the remaining quantities and net weight from that
 * grouping, and setItensConformeItensPorVolume flattens the grouping into the item list. Every
 * setter except setDmTratamentoObservacoes fires a property-change event through one shared
 * PropertyChangeSupport, so bound listeners can react. Equality and hashing both rest on the
 * database id.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.TratamentoObservacoesVolumes;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.batch.dto.BatchQuantidadeSelectionDTO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Representa o lançamento mestre do desmembramento de um volume.
 */
public class DesmembradorVolume implements Serializable {

    /**
     * Identity key: equals treats two distinct instances as equal only when both have a non-null
     * id and the ids match.
     */
    private Long idDesmembradorVolume;
    private Volume volumeOriginal;
    private LocalizacaoEstoque localizacaoEstoqueInicial;
    private OperacaoEstoque operacaoEstoqueSaida;
    private LocalizacaoEstoque localizacaoEstoqueFinal;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private OperacaoEstoque operacaoEstoqueRegularizacaoSaida;
    private OperacaoEstoque operacaoEstoqueRegularizacaoEntrada;
    private String usuarioStamp;
    private Date dataStamp;
    private Empresa empresa;
    private LocalDate dtDesmembramento;
    private NormalCancelado dmSituacao;
    /**
     * Flattened output items, rebuilt from itensPorVolume by setItensConformeItensPorVolume, which
     * clears this list in place, so whatever list is set here must be mutable and non-null.
     */
    private List<DesmembradorVolumeItem> desmembradoresVolumesItens;
    /**
     * Source lines carrying original and balance quantities per product; the balance fields only
     * reflect the current items after refreshSaldoDasOrigens runs.
     */
    private List<DesmembradorVolumeOrigem> desmembradorVolumeOrigens;
    /**
     * Output items grouped per destination volume; unlike the other two lists this starts null and
     * addItemPorVolume creates it on first use, so extractQuantidadePorCdProduto and
     * getQuantidadesUtilizadasPorBatch, which loop over it without a null check, need it set
     * first.
     */
    private List<DesmembradorVolumeItemPorVolumeDTO> itensPorVolume;
    /**
     * Weighing of the original volume; null means no weighing, which makes the computed weight
     * balance zero.
     */
    private PesoVolume pesoVolumeOriginal;
    /**
     * Net weight not yet assigned to output volumes, written only by
     * refreshPesoSaldoConformePesosDosVolumes.
     */
    private Double pesoLiquidoSaldo;
    private TratamentoObservacoesVolumes dmTratamentoObservacoes;

    /**
     * Starts both lists empty so the add methods and the loops over origins and items can run
     * without null checks.
     */
    public DesmembradorVolume() {
        setDesmembradorVolumeOrigens(new ArrayList<>());
        setDesmembradoresVolumesItens(new ArrayList<>());
    }

    /**
     * Field initializers run before the constructor body, so this already exists when the
     * constructor's setters fire; no listener can be registered by then, so those first events
     * reach no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(name, l);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(name, l);
    }

    public Long getIdDesmembradorVolume() {
        return idDesmembradorVolume;
    }

    public void setIdDesmembradorVolume(Long idDesmembradorVolume) {
        Object oldValue = this.idDesmembradorVolume;
        this.idDesmembradorVolume = idDesmembradorVolume;
        changeSupport.firePropertyChange("idDesmembradorVolume", oldValue, idDesmembradorVolume);
    }

    public Volume getVolumeOriginal() {
        return volumeOriginal;
    }

    public void setVolumeOriginal(Volume volumeOriginal) {
        Object oldValue = this.volumeOriginal;
        this.volumeOriginal = volumeOriginal;
        changeSupport.firePropertyChange("volumeOriginal", oldValue, volumeOriginal);
    }

    public OperacaoEstoque getOperacaoEstoqueEntrada() {
        return operacaoEstoqueEntrada;
    }

    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        Object oldValue = this.operacaoEstoqueEntrada;
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueFinal() {
        return localizacaoEstoqueFinal;
    }

    public void setLocalizacaoEstoqueFinal(LocalizacaoEstoque localizacaoEstoqueFinal) {
        Object oldValue = this.localizacaoEstoqueFinal;
        this.localizacaoEstoqueFinal = localizacaoEstoqueFinal;
        changeSupport.firePropertyChange("localizacaoEstoqueFinal", oldValue, localizacaoEstoqueFinal);
    }

    public LocalizacaoEstoque getLocalizacaoEstoqueInicial() {
        return localizacaoEstoqueInicial;
    }

    public void setLocalizacaoEstoqueInicial(LocalizacaoEstoque localizacaoEstoqueInicial) {
        Object oldValue = this.localizacaoEstoqueInicial;
        this.localizacaoEstoqueInicial = localizacaoEstoqueInicial;
        changeSupport.firePropertyChange("localizacaoEstoqueInicial", oldValue, localizacaoEstoqueInicial);
    }

    public OperacaoEstoque getOperacaoEstoqueSaida() {
        return operacaoEstoqueSaida;
    }

    public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
        Object oldValue = this.operacaoEstoqueSaida;
        this.operacaoEstoqueSaida = operacaoEstoqueSaida;
        changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
    }

    public List<DesmembradorVolumeOrigem> getDesmembradorVolumeOrigens() {
        return desmembradorVolumeOrigens;
    }

    public void setDesmembradorVolumeOrigens(List<DesmembradorVolumeOrigem> desmembradorVolumeOrigens) {
        Object oldValue = this.desmembradorVolumeOrigens;
        this.desmembradorVolumeOrigens = desmembradorVolumeOrigens;
        changeSupport.firePropertyChange("desmembradorVolumeOrigens", oldValue, desmembradorVolumeOrigens);
    }

    public List<DesmembradorVolumeItem> getDesmembradoresVolumesItens() {
        return desmembradoresVolumesItens;
    }

    public void setDesmembradoresVolumesItens(List<DesmembradorVolumeItem> desmembradoresVolumesItens) {
        Object oldValue = this.desmembradoresVolumesItens;
        this.desmembradoresVolumesItens = desmembradoresVolumesItens;
        changeSupport.firePropertyChange("desmembradoresVolumesItens", oldValue, desmembradoresVolumesItens);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtDesmembramento() {
        return dtDesmembramento;
    }

    public void setDtDesmembramento(LocalDate dtDesmembramento) {
        Object oldValue = this.dtDesmembramento;
        this.dtDesmembramento = dtDesmembramento;
        changeSupport.firePropertyChange("dtDesmembramento", oldValue, dtDesmembramento);
    }

    public NormalCancelado getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(NormalCancelado dmSituacao) {
        Object oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Adds to the list in place without firing a property change and, unlike
     * addDesmembradorVolumeItem, sets no back-reference on the origin.
     */
    public void addDesmembradorVolumeOrigem(DesmembradorVolumeOrigem desmembradorVolumeOrigem) {
        getDesmembradorVolumeOrigens().add(desmembradorVolumeOrigem);
    }

    /**
     * Also links the item back to this record; changing the list in place fires no property event.
     */
    public void addDesmembradorVolumeItem(DesmembradorVolumeItem desmembradorVolumeItem) {
        getDesmembradoresVolumesItens().add(desmembradorVolumeItem);
        desmembradorVolumeItem.setDesmembradorVolume(this);
    }

    /**
     * Matches by VolumeBatch.equals and skips items with no source batch; always returns a new
     * list, empty when nothing matches or the item list is null.
     */
    public List<DesmembradorVolumeItem> getItensFromBatchOrigem(VolumeBatch volumeBatch) {
        List<DesmembradorVolumeItem> result = new ArrayList<>();
        if (this.getDesmembradoresVolumesItens() != null) {
            for (DesmembradorVolumeItem desmembradorVolumeItem : this.getDesmembradoresVolumesItens()) {
                if (desmembradorVolumeItem.getVolumeBatchOrigem() != null && desmembradorVolumeItem.getVolumeBatchOrigem().equals(volumeBatch)) {
                    result.add(desmembradorVolumeItem);
                }
            }
        }
        return result;
    }

    /**
     * One entry per item in item order with no filtering, so a null destination or a batch shared
     * by two items appears as it is.
     */
    public List<VolumeBatch> getVolumesBatchesGerados() {
        List<VolumeBatch> result = new ArrayList<>();
        for (DesmembradorVolumeItem item : this.getDesmembradoresVolumesItens()) {
            result.add(item.getVolumeBatchDestino());
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof DesmembradorVolume)) {
            return false;
        }

        DesmembradorVolume castedObj = (DesmembradorVolume) o;
        // Instances with a null id are equal only to themselves through the reference check above,
        // so two new records with identical data never compare equal.
        if ((this.getIdDesmembradorVolume() == null) || (castedObj.getIdDesmembradorVolume() == null)) {
            return false;
        } else {
            return this.getIdDesmembradorVolume().equals(castedObj.getIdDesmembradorVolume());
        }
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, together with the class name.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdDesmembradorVolume());
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoSaida() {
        return operacaoEstoqueRegularizacaoSaida;
    }

    public void setOperacaoEstoqueRegularizacaoSaida(OperacaoEstoque operacaoEstoqueRegularizacaoSaida) {
        Object oldValue = this.operacaoEstoqueRegularizacaoSaida;
        this.operacaoEstoqueRegularizacaoSaida = operacaoEstoqueRegularizacaoSaida;
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoSaida", oldValue, operacaoEstoqueRegularizacaoSaida);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoEntrada() {
        return operacaoEstoqueRegularizacaoEntrada;
    }

    public void setOperacaoEstoqueRegularizacaoEntrada(OperacaoEstoque operacaoEstoqueRegularizacaoEntrada) {
        Object oldValue = this.operacaoEstoqueRegularizacaoEntrada;
        this.operacaoEstoqueRegularizacaoEntrada = operacaoEstoqueRegularizacaoEntrada;
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacaoEntrada", oldValue, operacaoEstoqueRegularizacaoEntrada);
    }

    public List<DesmembradorVolumeItemPorVolumeDTO> getItensPorVolume() {
        return itensPorVolume;
    }

    public void setItensPorVolume(List<DesmembradorVolumeItemPorVolumeDTO> itensPorVolume) {
        Object oldValue = this.itensPorVolume;
        this.itensPorVolume = itensPorVolume;
        changeSupport.firePropertyChange("itensPorVolume", oldValue, itensPorVolume);
    }

    /**
     * Creates the list lazily because the constructor leaves itensPorVolume null; going through
     * the setter fires an itensPorVolume event for that creation only, not for each add.
     */
    public void addItemPorVolume(DesmembradorVolumeItemPorVolumeDTO desmembradorVolumeItemPorVolumeDTO) {
        if (this.getItensPorVolume() == null) {
            this.setItensPorVolume(new ArrayList<>());
        }
        this.getItensPorVolume().add(desmembradorVolumeItemPorVolumeDTO);
    }

    public PesoVolume getPesoVolumeOriginal() {
        return pesoVolumeOriginal;
    }

    public void setPesoVolumeOriginal(PesoVolume pesoVolumeOriginal) {
        Object oldValue = this.pesoVolumeOriginal;
        this.pesoVolumeOriginal = pesoVolumeOriginal;
        changeSupport.firePropertyChange("pesoVolumeOriginal", oldValue, pesoVolumeOriginal);
    }

    /**
     * Same condition refreshPesoSaldoConformePesosDosVolumes uses to choose between subtracting
     * volume weights and a zero balance.
     */
    public boolean volumePossuiPesagem() {
        return this.getPesoVolumeOriginal() != null;
    }

    public Double getPesoLiquidoSaldo() {
        return pesoLiquidoSaldo;
    }

    public void setPesoLiquidoSaldo(Double pesoLiquidoSaldo) {
        Object oldValue = this.pesoLiquidoSaldo;
        this.pesoLiquidoSaldo = pesoLiquidoSaldo;
        changeSupport.firePropertyChange("pesoLiquidoSaldo", oldValue, pesoLiquidoSaldo);
    }

    public TratamentoObservacoesVolumes getDmTratamentoObservacoes() {
        return dmTratamentoObservacoes;
    }

    public void setDmTratamentoObservacoes(TratamentoObservacoesVolumes dmTratamentoObservacoes) {
        // Unlike the other setters this fires no property change, so bound listeners are not told
        // when this field changes.
        this.dmTratamentoObservacoes = dmTratamentoObservacoes;
    }

    /**
     * Atualiza as quantidade de saldo com base nos itens informados Caso algum
     * item inserido não exista como produto nas origens, não serão pegos
     *
     */
    public void refreshSaldoDasOrigens() {
        // Totals are keyed by product code, not by batch, so items from two batches of the same
        // product are summed together against each origin of that product.
        Map<String, Double[]> quantidadePorCdProduto = extractQuantidadePorCdProduto();

        // Example: an origin with qtPrincipalOriginal 10 and qtGerencialOriginal 4, against items
        // of its product with principal 3 and 2 and gerencial 1 and 1, gets saldos 5 and 2.
        // Nothing clamps the result, so allocating more than the original gives a negative saldo.
        for (DesmembradorVolumeOrigem origem : this.getDesmembradorVolumeOrigens()) {
            Double[] quantidades = quantidadePorCdProduto.get(origem.getProduto().getCdProduto());
            if (quantidades == null) {
                // An origin with no matching items falls back to a zero pair and so keeps its
                // original amounts as saldo.
                quantidades = new Double[]{0D, 0D};
            }

            // Slot 0 of the array holds the principal total and slot 1 the gerencial total, as
            // filled in extractQuantidadePorCdProduto.
            Double qtPrincipalSaldo = DecimalUtil.subtrair(4, origem.getQtPrincipalOriginal(), quantidades[0]);
            origem.setQtPrincipalSaldo(qtPrincipalSaldo);

            Double qtGerencialSaldo = DecimalUtil.subtrair(4, origem.getQtGerencialOriginal(), quantidades[1]);
            origem.setQtGerencialSaldo(qtGerencialSaldo);
        }
    }

    /**
     * Walks every item of every grouped volume and accumulates a two-slot array per source product
     * code; getItensPorVolume must be non-null and each item needs a source batch with a product,
     * since both are dereferenced without checks.
     */
    private Map<String, Double[]> extractQuantidadePorCdProduto() {
        Map<String, Double[]> quantidadePorCdProduto = new HashMap<>();
        for (DesmembradorVolumeItemPorVolumeDTO itensPorVolume : this.getItensPorVolume()) {
            for (DesmembradorVolumeItem item : itensPorVolume.getItens()) {
                Double[] quantidades = quantidadePorCdProduto.get(item.getVolumeBatchOrigem().getProduto().getCdProduto());
                // The array is stored on first sight and then changed in place, so later items of
                // the same product add to that entry without another put.
                if (quantidades == null) {
                    quantidades = new Double[]{0D, 0D};
                    quantidadePorCdProduto.put(item.getVolumeBatchOrigem().getProduto().getCdProduto(), quantidades);
                }

                quantidades[0] = DecimalUtil.somar(quantidades[0], item.getQtPrincipal(), 4);
                quantidades[1] = DecimalUtil.somar(quantidades[1], item.getQtGerencial(), 4);
            }
        }
        return quantidadePorCdProduto;
    }

    /**
     * Retira do peso original os pesos já informados Em caso de não possuir
     * pesagem definida, o saldo fica zerado
     *
     */
    public void refreshPesoSaldoConformePesosDosVolumes() {
        // Starting at zero makes the no-weighing case end with a balance of 0 rather than null.
        Double pesoLiquido = 0D;
        if (pesoVolumeOriginal != null) {
            pesoLiquido = pesoVolumeOriginal.getPesoLiquido();
            if (CollectionsUtil.isNotEmpty(this.getItensPorVolume())) {
                for (DesmembradorVolumeItemPorVolumeDTO itensPorVolume : this.getItensPorVolume()) {
                    // Volumes with no net weight count as 0. Example: original net 100 with volume
                    // weights 30, null and 45 gives 100 - 30 - 0 - 45 = 25; nothing clamps, so
                    // weights above the original give a negative balance.
                    pesoLiquido = DecimalUtil.subtrair(4, pesoLiquido, itensPorVolume.getPesoLiquido() != null ? itensPorVolume.getPesoLiquido() : 0D);
                }
            }
        }
        // The balance is set on every call, so a stale value is replaced even when there is no
        // weighing.
        this.setPesoLiquidoSaldo(pesoLiquido);
    }

    /**
     * Com base nos dados de itens por volume, são definidos os itens do
     * desmembrador
     *
     */
    public void setItensConformeItensPorVolume() {
        // Clearing before the empty check means a null or empty itensPorVolume leaves no items at
        // all; the clear works on the list in place and fires no event.
        this.getDesmembradoresVolumesItens().clear();
        if (CollectionsUtil.isEmpty(itensPorVolume)) {
            return;
        }

        for (DesmembradorVolumeItemPorVolumeDTO itemPorVolume : itensPorVolume) {
            // Called on each group before its items are read and added, so whatever it sets on
            // those items is already in place when they join the list.
            itemPorVolume.setPesosProporcionaisNosItens();
            List<DesmembradorVolumeItem> itens = itemPorVolume.getItens();
            for (DesmembradorVolumeItem item : itens) {
                // Sets this record as the item's parent, then copies the group's volume DTO and
                // balanca onto the item, so all items of one group share them.
                this.addDesmembradorVolumeItem(item);
                item.setVolumeDTO(itemPorVolume.getVolumeDTO());
                item.setBalanca(itemPorVolume.getBalanca());
            }
        }
    }

    /**
     * Índices dos itens por volume sem peso líquido informado (nulo ou zero)
     */
    public List<Integer> getItensPorVolumeSemPesoIndexes() {
        List<Integer> result = new ArrayList<>();
        if (CollectionsUtil.isNotEmpty(this.getItensPorVolume())) {
            for (int i = 0; i < this.getItensPorVolume().size(); i++) {
                DesmembradorVolumeItemPorVolumeDTO itensPorVolume = this.getItensPorVolume().get(i);
                // Counts both null and zero as missing. Example: weights 12.5, null and 0.0 give
                // indexes 1 and 2. Double.equals tells -0.0 apart from 0.0, so a negative zero is
                // not counted.
                if (itensPorVolume.getPesoLiquido() == null || itensPorVolume.getPesoLiquido().equals(0D)) {
                    result.add(i);
                }
            }
        }
        return result;
    }

    /**
     * Reuses the index list so both methods agree on which groups lack weight; returns the same
     * DTO instances, in list order.
     */
    public List<DesmembradorVolumeItemPorVolumeDTO> getItensPorVolumeSemPeso() {
        List<Integer> indexes = this.getItensPorVolumeSemPesoIndexes();
        List<DesmembradorVolumeItemPorVolumeDTO> result = new ArrayList<>();
        for (Integer index : indexes) {
            result.add(this.getItensPorVolume().get(index));
        }
        return result;
    }

    /**
     * Sums the saldo fields, not the originals, so the total reflects the last
     * refreshSaldoDasOrigens. Example: saldos 2.5 and 1.5 give 4.0; a null or empty origin list
     * gives 0.
     */
    public Double getQuantidadeGerencialSaldoTotalDasOrigens() {
        Double result = 0D;
        List<DesmembradorVolumeOrigem> origens = this.getDesmembradorVolumeOrigens();
        if (CollectionsUtil.isEmpty(origens)) {
            return result;
        }
        for (DesmembradorVolumeOrigem origem : origens) {
            result = DecimalUtil.somar(10, origem.getQtGerencialSaldo(), result);
        }
        return result;
    }

    /**
     * Unlike refreshSaldoDasOrigens, totals here are kept per source batch, with the batch's
     * equals and hashCode as map keys. qtSaldo and qtSaldoGerencial in the returned DTOs hold the
     * summed item quantities, not what remains. getItensPorVolume must be non-null.
     */
    public Map<Batch, BatchQuantidadeSelectionDTO> getQuantidadesUtilizadasPorBatch() {
        Map<Batch, BatchQuantidadeSelectionDTO> result = new HashMap<>();
        for (DesmembradorVolumeItemPorVolumeDTO dto : this.getItensPorVolume()) {
            List<DesmembradorVolumeItem> itens = dto.getItens();
            for (DesmembradorVolumeItem item : itens) {
                BatchQuantidadeSelectionDTO quantidade = result.get(item.getVolumeBatchOrigem());
                if (quantidade == null) {
                    // A new entry starts both totals at 0, so the first item's quantities are
                    // added to zero rather than to null.
                    quantidade = new BatchQuantidadeSelectionDTO();
                    quantidade.setBatch(item.getVolumeBatchOrigem());
                    quantidade.setQtSaldo(0D);
                    quantidade.setQtSaldoGerencial(0D);
                    result.put(item.getVolumeBatchOrigem(), quantidade);
                }
                Double qtSaldo = DecimalUtil.somar(quantidade.getQtSaldo(), item.getQtPrincipal(), 10);
                quantidade.setQtSaldo(qtSaldo);
                Double qtSaldoGerencial = DecimalUtil.somar(10, quantidade.getQtSaldoGerencial(), item.getQtGerencial());
                quantidade.setQtSaldoGerencial(qtSaldoGerencial);
            }
        }
        return result;
    }

}
