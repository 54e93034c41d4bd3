package com.belrifen.antara.integration.inbound.venda.packinglist; public class MedicaoPeleDTO {}
