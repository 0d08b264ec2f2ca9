/*
 * Holds one fixed set of text values, one per vehicle and certificate attribute named below, as an
 * immutable value that implements Java's Serializable.
 */
package com.gm.scan.counts.bean

import java.io.Serializable

/**
 * Every property is a non-null String, so each one must be supplied at construction. The data
 * class's generated equality and hashing compare all of the properties.
 */
data class WordsResult(
    val AxleNum: String,
    val CGSSeal: String,
    val CarBrand: String,
    val CarColor: String,
    val CarModel: String,
    val CarName: String,
    val CertificateDate: String,
    val CertificationNo: String,
    val ChassisID: String,
    val ChassisModel: String,
    val Displacement: String,
    val EmissionStandard: String,
    val EngineNo: String,
    val EngineType: String,
    val FuelType: String,
    val LimitPassenger: String,
    val ManufactureDate: String,
    val Manufacturer: String,
    val Power: String,
    val QualifySeal: String,
    val SaddleMass: String,
    val SeatingCapacity: String,
    val SpeedLimit: String,
    val SteeringType: String,
    val TotalWeight: String,
    val TyreNum: String,
    val VinNo: String,
    val Wheelbase: String
) : Serializable
