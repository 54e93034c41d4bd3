/*
 * Models one invoiced lot of a single product whose quantity is drawn down by dated consumptions.
 * It is built from DadosFaturamento plus the user name and starts with an empty, date-sorted
 * consumption set. consumir adds a Consumo to that set. saldoEm walks the set in date order, adds
 * up the quantities up to the given day through DecimalUtil, and subtracts the total from the
 * invoiced quantity. saldoAtual is saldoEm for today.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.LocalDate;

public class Fatura implements Serializable {

  private Empresa empresa;

  private LocalDate dataFatura;

  private String numeroFatura;

  private Produto produto;

  private Double quantidade;

  private UnidadeMedida unidadeMedida;

  private Double valorUnitario;

  private String usuarioStamp;

  /**
   * Sorted by Consumo date; saldoEm depends on this ascending order to stop at the first later
   * consumption.
   */
  private SortedSet<Consumo> consumos;

  /**
   * Leaves every field null, including consumos, so consumir and saldoEm throw
   * NullPointerException on an instance built this way unless the fields are filled in by other
   * means.
   */
  protected Fatura() {
  }

  public Fatura(DadosFaturamento dadosFaturamento, String usuario) {
    super();
    this.usuarioStamp = usuario;
    this.empresa = dadosFaturamento.getEmpresa();
    this.dataFatura = dadosFaturamento.getDataFatura();
    this.numeroFatura = dadosFaturamento.getNumeroFatura();
    this.produto = dadosFaturamento.getProduto();
    this.quantidade = dadosFaturamento.getQuantidade();
    this.unidadeMedida = dadosFaturamento.getUnidadeMedida();
    this.valorUnitario = dadosFaturamento.getValorUnitario();
    this.consumos = new TreeSet<Consumo>();
  }

  public Empresa getEmpresa() {
    return empresa;
  }

  public LocalDate getDataFatura() {
    return dataFatura;
  }

  public String getNumeroFatura() {
    return numeroFatura;
  }

  public Produto getProduto() {
    return produto;
  }

  /**
   * Unboxes the stored Double, so a null quantidade throws NullPointerException.
   */
  public double getQuantidade() {
    return quantidade;
  }

  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public double getValorUnitario() {
    return valorUnitario;
  }

  public String getUsuarioStamp() {
    return usuarioStamp;
  }

  /**
   * Uses the current system date, so the same lot can give different results on different days.
   */
  public Double saldoAtual() {
    return saldoEm(new LocalDate());
  }

  /**
   * If the lot already has a consumption on dataConsumo, TreeSet.add rejects the new one and its
   * quantity is not recorded.
   */
  public void consumir(LocalDate dataConsumo, Double quantidade) {
    consumos.add(new Consumo(this, dataConsumo, quantidade));
  }

  /**
   * Example: quantity 10, consumptions of 3 on day 5 and 4 on day 10. saldoEm(day 7) sums only 3
   * and returns 7; saldoEm(day 10) returns 3.
   */
  public Double saldoEm(LocalDate data) {
    
    // A date before the invoice date returns 0, not the full quantity, because the lot did not
    // exist yet.
    if (data.isBefore(dataFatura)) {
      return 0d;
    }

    Double consumoTotal = 0d;
    for (Consumo consumo : consumos) {
      // isAfter is strict, so a consumption dated on the given day itself is included in the
      // total.
      if (consumo.getDataConsumo().isAfter(data)) {
        break;
      }
      consumoTotal = DecimalUtil.somar(3, consumo.getQuantidade(), consumoTotal);
    }
    return DecimalUtil.subtrair(3, quantidade, consumoTotal);
  }

}
