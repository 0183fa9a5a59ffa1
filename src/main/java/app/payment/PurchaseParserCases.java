// First-commit code cut from PurchaseParser.java (an unread data source local of parsePurchase), kept out of the build.
            ProductParser dataSource = purchaseParser.dataSource;
