package com.belrifen.antara.integration; public class Result {}
