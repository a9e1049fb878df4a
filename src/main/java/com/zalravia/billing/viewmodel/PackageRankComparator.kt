package com.zalravia.billing.viewmodel

import unnamed.PackageItem

internal class PackageRankComparator(private val model: BillingViewModel) :
    Comparator<PackageItem> {
    override fun compare(p0: PackageItem, p1: PackageItem): Int {
        // Lower rank sorts first; equal ranks keep their order.
        return compareValues(model.rank(p0.pkg.identifier), model.rank(p1.pkg.identifier))
    }

}
