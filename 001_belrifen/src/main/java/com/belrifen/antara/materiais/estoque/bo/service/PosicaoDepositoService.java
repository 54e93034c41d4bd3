/*
 * Manages warehouse positions and the volumes stored in them. Plain CRUD and queries go straight
 * to the position DAO, while allocation and free-position searches combine position, volume and
 * balance data. Placing a volume runs a capacity check, reloads the position and volume, links
 * them both ways and writes a move log. The free-position search loads candidate positions and
 * keeps only volumes with positive balances. It then filters each position by the partial, total
 * or all search mode against its maximum volume count. The capacity check reads the current count
 * from the DAO, not from the position's volume list.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.enums.ParcialTotalTodos;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.dao.PosicaoDepositoDAO;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDepositoVolumeLog;
import com.belrifen.antara.materiais.estoque.domain.PosicaoVolume;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoVolumeFilter;
import com.belrifen.antara.materiais.estoque.report.views.PosicaoDepositoLivreFilter;
import com.belrifen.antara.materiais.estoque.report.views.PosicaoDepositoView;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class PosicaoDepositoService
{
    @Resource
    private PosicaoDepositoDAO posicaoDepositoDAO;
    @Resource
    private VolumeBO volumeBO;
    @Resource
    private VolumeDAO volumeDAO;

    public List<PosicaoDepositoView> getPosicaoDeposito(PosicaoDeposito bean, Empresa empresa)
    {
        return posicaoDepositoDAO.getPosicoesDepositosView(bean, empresa);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(PosicaoDeposito bean)
    {
        posicaoDepositoDAO.saveRegistro(bean);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(PosicaoDeposito bean)
    {
        posicaoDepositoDAO.delete(bean);
    }

    public List<PosicaoDeposito> query(PosicaoDeposito bean,Empresa empresa)
    {
        return posicaoDepositoDAO.queryByExample(bean, empresa);
    }

    public PosicaoDeposito load(PosicaoDeposito bean)
    {
        return posicaoDepositoDAO.get(bean.getIdPosicaoDeposito());
    }

    public PosicaoDeposito load(Integer idPosicaoDeposito)
    {
        return posicaoDepositoDAO.get(idPosicaoDeposito);
    }

    public Volume getVolume(Integer idVolume)
    {
        return volumeBO.getVolume(idVolume);
    }

    /**
     * Moves a volume into a position and logs the move, all in one transaction. If the position
     * already holds the volume, nothing is saved or logged, so repeating the call changes nothing.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(PosicaoVolume posicaoVolume, String usuarioStamp)
    {
        // Both entities are reloaded by id, so the incoming PosicaoVolume only needs ids set on
        // its position and volume.
        PosicaoDeposito posicaoDeposito = posicaoDepositoDAO.get(posicaoVolume.getPosicaoDeposito().getIdPosicaoDeposito());
        Volume volume = volumeBO.get(posicaoVolume.getVolume().getIdVolume());

        if (!posicaoDeposito.containsVolume(volume))
        {
            // The current position must be copied to the previous one before it is overwritten,
            // because the log built below reads its origin from the previous position.
            volume.setPosicaoDepositoAnterior(volume.getPosicaoDeposito());
            volume.setPosicaoDeposito(posicaoDeposito);
            volumeBO.save(volume);
            posicaoDeposito.addVolume(volume);
            posicaoDepositoDAO.save(posicaoDeposito);

            PosicaoDepositoVolumeLog itemLogMovimentacao = criaItemLogMovimentacao(posicaoVolume, posicaoDeposito, volume,
                                                                                   usuarioStamp);
            posicaoDepositoDAO.saveLogDeposito(itemLogMovimentacao);
        }
    }

    /**
     * Builds the move log entry. The destination is the new position, and the origin is whatever
     * position the volume had before, possibly null. The balance applied is the largest one the
     * volume DAO finds for the volume.
     */
    private PosicaoDepositoVolumeLog criaItemLogMovimentacao(PosicaoVolume posicaoVolume, PosicaoDeposito posicaoDeposito,
                                                            Volume volume, String usuarioStamp)
    {
        PosicaoDepositoVolumeLog ite = new PosicaoDepositoVolumeLog();
        ite.setPosicaoDepositoDestino(posicaoDeposito);
        ite.setPosicaoDepositoOrigem(volume.getPosicaoDepositoAnterior());
        ite.setUsuarioStamp(usuarioStamp);
        ite.setVolume(volume);
        ite.applyBalance(volumeDAO.pesquisaMaiorSaldoNoVolume(volume));
        return ite;
    }

    public SaldoProdutoDetalheDTO getLocalizacaoEstoqueVolume(Volume volume)
    {
        return volumeBO.getLocalizacaoEstoqueVolume(volume);
    }

    /**
     * Returns false when the volume has no balance detail or the detail has no location id.
     * Otherwise the DAO decides whether that stock location and the position share a warehouse.
     */
    public Boolean posicaoDepositoPertenceMesmoDeposito(Volume volume, PosicaoDeposito posicaoDeposito)
    {
        SaldoProdutoDetalheDTO saldo = getLocalizacaoEstoqueVolume(volume);
        Boolean result = false;
        if (saldo != null && saldo.getIdLocalizacaoEstoque() != null)
        {
            Integer idLocalizacaoEstoque = saldo.getIdLocalizacaoEstoque();
            result = posicaoDepositoDAO.pertenceMesmoDeposito(idLocalizacaoEstoque, posicaoDeposito);
        }

        return result;
    }

    /**
     * Stamps the company on the filter before the DAO query, then keeps only the rows that pass
     * the balance and capacity check for the chosen search mode.
     */
    public List<PosicaoDepositoLivreFilter> getListPosicoesDepositosLivres(PosicaoDepositoLivreFilter filter, Empresa empresa)
    {
        filter.setEmpresa(empresa);
        final List<PosicaoDepositoLivreFilter> list = new ArrayList<>();
        final List<PosicaoDepositoLivreFilter> posicoesDepositos = posicaoDepositoDAO.getListPosicoesDepositosLivres(filter);

        for (PosicaoDepositoLivreFilter pode : posicoesDepositos)
        {
            PosicaoDepositoLivreFilter posicaoDepositoComSaldo = verificaAjustaSaldoVolumes(pode, filter, empresa);

            if (posicaoDepositoComSaldo != null)
            {
                list.add(posicaoDepositoComSaldo);
            }

            // Runs after the check for every row, kept or not. Kept rows are the same objects, so
            // the returned list also carries the filter's identifier code.
            pode.setIdentificadorCodigo(filter.getIdentificadorCodigo());
        }

        return list;
    }

    private PosicaoDepositoLivreFilter verificaAjustaSaldoVolumes(PosicaoDepositoLivreFilter pode,
                                                                  PosicaoDepositoLivreFilter filter, Empresa empresa)
    {
        List<Volume> volumesAlocadosComSaldo = getVolumesAlocadosSaldo(pode.getPosicaoDeposito().getVolumes(), empresa);
        Integer qtVolumesAlocados = volumesAlocadosComSaldo.size();
        Integer qtMaxVolumes = pode.getPosicaoDeposito().getQtMaximoVolumes();

        if (qtMaxVolumes != null || filter.getDmTipoPesquisa().equals(ParcialTotalTodos.TODOS))
        {
            if (qtMaxVolumes != null)
            {
                // Goes negative when more volumes with balance sit in the position than its
                // maximum allows.
                pode.setQtDisponivel((qtMaxVolumes - qtVolumesAlocados.intValue()));
            }

            if (filter.getDmTipoPesquisa().equals(ParcialTotalTodos.PARCIAL))
            {
                if ((qtVolumesAlocados.intValue() > 0) && (qtVolumesAlocados < qtMaxVolumes))
                {
                    return pode;
                } else
                {
                    return null;
                }
            } else if (filter.getDmTipoPesquisa().equals(ParcialTotalTodos.TOTAL))
            {
                if (qtVolumesAlocados.intValue() == 0)
                {
                    return pode;
                } else
                {
                    return null;
                }
            } else if (filter.getDmTipoPesquisa().equals(ParcialTotalTodos.TODOS))
            {
                // Without a maximum the position is kept here, and its available count is left
                // unset.
                return (qtMaxVolumes != null && qtVolumesAlocados.intValue() >= qtMaxVolumes) ? null : pode;
            }
        }

        return null;
    }

    /**
     * Copies the position's volumes into a set to drop duplicates before asking for balances. A
     * null or empty list yields an empty result without a query.
     */
    private List<Volume> getVolumesAlocadosSaldo(List<Volume> volumes, Empresa empresa)
    {
        if (volumes != null && volumes.size() > 0)
        {
            ConsultaSaldoVolumeFilter filterSaldo = new ConsultaSaldoVolumeFilter();
            filterSaldo.setEmpresa(empresa);
            final Set<Volume> setVolumes = new HashSet<>();

            for (Volume volume : volumes)
            {
                setVolumes.add(volume);
            }

            filterSaldo.setVolumes(setVolumes);
            return getVolumeComSaldo(filterSaldo);
        } else
        {
            return new ArrayList<>();
        }
    }

    /**
     * Throws when the position has no maximum volume count or is already full. Example: with
     * maximum 10, a count of 10 throws and a count of 9 passes. The count is fetched from the DAO
     * even when the maximum check then fails first.
     */
    public void verificaVolumes(PosicaoDeposito posicaoDeposito, Empresa empresa)
    {
        Integer quantiadeAtual = buscaQuantidadeAtualDeVolumesNaPosicaoDeposito(posicaoDeposito, empresa);

        if (posicaoDeposito.getQtMaximoVolumes() == null)
        {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("POSICAO_DEPOSITO_DEVE_POSSUIR_QTD_MAXIMA_VOLUMES").end());
        }

        if (quantiadeAtual >= posicaoDeposito.getQtMaximoVolumes())
        {
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("NAO_EH_POSSIVEL_ALOCAR_PALLET_QUANTIDADE_POSICAO_DEPOSITO_NO_LIMITE").end());
        }
    }

    /**
     * A volume counts only when one of its batches has both getQtPrincipal and getQtGerencial
     * above zero. The set collapses several batches of one volume into one entry, and the returned
     * order is not defined.
     */
    private List<Volume> getVolumeComSaldo(ConsultaSaldoVolumeFilter filter)
    {
        final Set<Volume> result = new HashSet<>();
        final List<SaldoVolumeBatchDTO> saldos = volumeBO.getSaldosVolumes(filter);

        for (SaldoVolumeBatchDTO saldoVolumeBatchDTO : saldos)
        {
            if (saldoVolumeBatchDTO.getQtPrincipal() > 0 && saldoVolumeBatchDTO.getQtGerencial() > 0)
            {
                result.add(saldoVolumeBatchDTO.getVolumeBatch().getVolume());
            }
        }

        return new ArrayList<Volume>(result);
    }

    public Integer buscaQuantidadeAtualDeVolumesNaPosicaoDeposito(PosicaoDeposito posicaoDeposito,
                                                                  Empresa empresa)
    {
        Integer quantiadeAtual = posicaoDepositoDAO.quantidadeAtualVolumesNaPosicaoDeposito(posicaoDeposito, empresa);
        return quantiadeAtual;
    }

    /**
     * Capacity is checked before the volume is placed, so a full position raises an exception and
     * nothing is saved. The volume's own user stamp is recorded as the user in the move log.
     */
    public void vinculaVolumeAoDeposito(Empresa empresa, Volume volume, PosicaoDeposito posicaoDeposito)
    {
        verificaVolumes(posicaoDeposito, empresa);
        final PosicaoVolume posicaoVolume = new PosicaoVolume();

        posicaoVolume.setPosicaoDeposito(posicaoDeposito);
        posicaoVolume.setVolume(volume);
        save(posicaoVolume, volume.getUsuarioStamp());
    }

    public PosicaoDeposito get(Integer idPosicaoDeposito)
    {
        return posicaoDepositoDAO.get(idPosicaoDeposito);
    }

    public PosicaoDeposito loadByCode(String cdPosicaoDeposito)
    {
        return posicaoDepositoDAO.queryByCode(cdPosicaoDeposito);
    }
}
